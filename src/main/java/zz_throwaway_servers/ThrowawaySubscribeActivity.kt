// THROWAWAY (servers helper): only to compile-check the server list; screens9 writes SubscribeActivity.
package com.calnevia.secure.vpn.ui.user

import androidx.appcompat.app.AppCompatActivity

class SubscribeActivity : AppCompatActivity()
