/*
 * Shows an auto-select row above a country-to-location tree of servers. onViewCreated fills the
 * auto row, attaches the tree adapter, then builds the tree from the shared data source. Picking a
 * location hands the region to the hosting ServersActivity. Tapping the auto row returns its
 * region as the activity result and closes the activity.
 */
package app.serverlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity
import app.comparator.Node
import app.comparator.NodeInfo
import app.serverlist.model.GroupNode
import app.serverlist.model.RegionComparator
import app.serverlist.model.RegionServerNode
import app.databinding.ServerListBinding
import app.state.AppStateHolder
import app.base.BaseServerFragment
import app.region.RegionHelper

class ServerListFragment : BaseServerFragment() {

    private lateinit var binding: ServerListBinding
    private lateinit var autoVpnRegion: NodeInfo.Location2

    /**
     * If the host is not a ServersActivity, the cast throws, the exception is printed, and the tap
     * has no effect.
     */
    private val serverAdapter = ServerTreeAdapter { region, _ ->
        try {
            (activity as ServersActivity).onRegionSelected(region)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ServerListBinding.inflate(layoutInflater)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps read binding, so they depend on onCreateView having run first.
        loadAutoSelect()
        setupRecyclerView()
        loadServers()
    }
    
    private fun loadAutoSelect() {
        try {
            val context = requireActivity()
            // If any step here throws, the click listener at the end of the block is never
            // attached, so onConfirmClick cannot run with autoVpnRegion still uninitialized.
            autoVpnRegion = RegionHelper.findAutoRegion(context)
            binding.autoSelect.title.text = autoVpnRegion.getDisplayName(context)
            // The auto row always shows signal level 4 and does not look at any server.
            binding.autoSelect.signal.setImageLevel(4)
            val flag = autoVpnRegion.flagName
            RegionHelper.loadRegionIcon(context, flag, binding.autoSelect.icon)
            binding.autoSelect.root.setOnClickListener(::onConfirmClick)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = serverAdapter
    }
    
    /**
     * For each country, each location keeps only the node ids that getNode resolves, in their
     * original order; a repeated id collapses into one map entry. For example, ids "3","7","3"
     * with node 7 unknown give a map holding only 3. A country whose locations all drop out still
     * becomes a group, with zero children.
     */
    fun loadServers() {
        val dataSource = AppStateHolder.getInstance().getDataSource()
        val countries = dataSource.servers
        val list = ArrayList<BaseNode>()
        countries.forEach { country ->
            val regionNodes = ArrayList<BaseNode>()
            country.locations.forEach { location ->
                val map = LinkedHashMap<Int, Node>()
                location.nodeIds.forEach {
                    val nodeId = it.toInt()
                    val node = dataSource.getNode(nodeId)
                    node?.let { map.put(nodeId, it) }
                }
                // Locations without any known node are left out
                if (map.isNotEmpty()) {
                    regionNodes.add(RegionServerNode(location, map))
                }
            }
            // The locations are ordered by RegionComparator before they are wrapped in their
            // group.
            regionNodes.sortWith(RegionComparator())
            val groupNode = GroupNode(country.flag, country.name, regionNodes)
            // Every group starts collapsed, so its arrow is drawn at 180 degrees.
            groupNode.isExpanded = false
            list.add(groupNode)
        }
        // setList replaces the whole data set, so refreshServers is a full rebuild from the data
        // source.
        serverAdapter.setList(list)
    }
    
    fun refreshServers() {
        loadServers()
    }

    private fun onConfirmClick(view: View) {
        val intent = Intent()
        // The auto region goes back under the key from RegionHelper.regionExtraKey, together with
        // RESULT_OK.
        intent.putExtra(RegionHelper.regionExtraKey(), autoVpnRegion)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    companion object {
        fun newInstance(type: Int): ServerListFragment {
            val fragment = ServerListFragment()
            val args = fragment.arguments
            return fragment
        }
    }
}
