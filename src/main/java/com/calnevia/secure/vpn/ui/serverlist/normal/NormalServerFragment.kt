/*
 * Shows untagged servers grouped by country flag, below an auto-select row. onCreateView sets the
 * binding, which the later steps read. onViewCreated then fills the auto row, attaches the adapter
 * and loads the list. Tapping a server calls selectServer on the hosting ServersActivity, while
 * the auto row finishes that activity with the auto region as its result.
 */
package com.calnevia.secure.vpn.ui.serverlist.normal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity
import connection.RegionHelper as ServerHelper
import base.BaseFragment
import app.serverlist.model.GroupNode
import app.serverlist.model.VpnServerComparator as ServerComparator
import app.serverlist.model.ServerNode
import databinding.FragmentServerListBinding
import java.util.Collections

class NormalServerFragment : BaseFragment() {

    companion object {
        fun newInstance(index: Int): NormalServerFragment {
            return NormalServerFragment()
        }
    }

    lateinit var binding: FragmentServerListBinding
    lateinit var autoVpnServer: VpnServer

    /**
     * Created with the fragment. A null or non-ServersActivity host makes the cast throw, and the
     * exception is only printed.
     */
    val adapter: NormalServerAdapter = NormalServerAdapter { server, _ ->
        try {
            val serversActivity = activity as ServersActivity
            serversActivity.selectServer(server)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reload() {
        loadServers()
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    fun loadServers() {
        val provider = DataProvider.getInstance().vpnServerProvider
        val servers = provider.servers
        // Both maps are LinkedHashMaps, so groups appear in the order each flag is first met in
        // provider.servers. The first server with a flag supplies that group's country name.
        val mCountryMap: MutableMap<String, String> = LinkedHashMap()
        val mNationalServers: MutableMap<String, MutableList<VpnServer>> = LinkedHashMap()
        var server: VpnServer
        // Untagged servers are grouped by their country flag
        for (index in servers.indices) {
            server = servers[index]
            // Servers with a non-empty tag are skipped entirely. For example, A(us, ""), B(de,
            // "x") and C(us, "") yield one us group holding A and C, and no de group.
            if (server.tag.isEmpty()) {
                val flag = server.flag
                if (mNationalServers.containsKey(flag)) {
                    // The containsKey check above means this lookup finds the list, so the safe
                    // call always adds the server.
                    val vpnServers = mNationalServers[flag]
                    vpnServers?.add(server)
                } else {
                    val vpnServers: MutableList<VpnServer> = ArrayList()
                    vpnServers.add(server)
                    mNationalServers[flag] = vpnServers
                    mCountryMap[server.flag] = server.country
                }
            }
        }

        val nodes: MutableList<BaseNode> = ArrayList()
        for ((flag, value) in mNationalServers) {
            val items = ArrayList<ServerNode>()
            for (sv in value) {
                items.add(ServerNode(sv))
            }
            // Only the servers inside a group are sorted; groups themselves stay in first-seen
            // order.
            Collections.sort(items, ServerComparator())
            val country = mCountryMap[flag]
            // Every flag key in mNationalServers got a country entry in the same branch, so the
            // empty-string fallback only satisfies the nullable map lookup.
            val groupNode = GroupNode(country?:"", flag, items)
            // Rebuilt groups start collapsed, so a reload also closes groups the user had
            // expanded.
            groupNode.isExpanded = false
            nodes.add(groupNode)
        }
        // setList swaps in the whole list, so reload rebuilds it from provider.servers.
        adapter.setList(nodes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServerListBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAutoSelect()
        setupRecyclerView()
        loadServers()
    }

    fun bindAutoSelect() {
        try {
            val context = requireContext()
            // If anything in this block throws, the click listener below is never set, so the auto
            // row has no tap action that could read an uninitialized autoVpnServer.
            autoVpnServer = ServerHelper.getAutoServer(context)
            binding.autoSelect.name.text = autoVpnServer.name
            binding.autoSelect.signal.setImageLevel(autoVpnServer.signal)
            val flag = autoVpnServer.flag
            val imageView = binding.autoSelect.icon
            ServerHelper.loadFlag(context, flag, imageView)
            binding.autoSelect.root.setOnClickListener {
                val resultIntent = Intent()
                // The caller receives the auto region, as every page returns a region.
                resultIntent.putExtra(ServerHelper.regionExtraKey(), ServersActivity.regionOf(autoVpnServer))
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
