package base

import androidx.fragment.app.Fragment

/**
 * Base of the server list pages.
 */
abstract class BaseFragment : Fragment()
