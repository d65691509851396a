/*
 * Shows the server list as country groups of regions below an auto-select row. onCreateView sets
 * the binding, then onViewCreated fills the auto row, attaches the adapter and loads the groups,
 * since the first two steps read the binding. A tapped region goes to the hosting ServersActivity
 * through the adapter listener. The auto row instead returns its region straight to the caller as
 * an activity result.
 */
package com.calnevia.secure.vpn.ui.serverlist.group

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
import app.serverlist.model.RegionComparator
import app.serverlist.model.RegionServerNode as RegionNode
import databinding.FragmentServerListBinding
import java.util.Collections

class GroupServerFragment : BaseFragment() {

    companion object {
        fun newInstance(index: Int): GroupServerFragment {
            return GroupServerFragment()
        }
    }

    lateinit var binding: FragmentServerListBinding
    lateinit var autoVpnServer: VpnServer

    /**
     * Built with the fragment, before any view exists. If the host is null or not a
     * ServersActivity, the cast throws and the exception is only printed, so the tap has no
     * effect.
     */
    val adapter: GroupServerAdapter = GroupServerAdapter { region, _ ->
        try {
            val serversActivity = activity as ServersActivity
            serversActivity.selectRegion(region)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reload() {
        loadGroups()
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    fun loadGroups() {
        val provider = DataProvider.getInstance().vpnServerProvider
        val groups = provider.groups
        val nodes: MutableList<BaseNode> = ArrayList()
        for (group in groups) {
            val items: MutableList<BaseNode> = ArrayList()
            for (region in group.regions) {
                // The LinkedHashMap keeps the order of locations_id, and a repeated id keeps a
                // single entry. For ids [3, 7, 3] where 7 has no server, the map is {3=server}.
                val serverMap: MutableMap<Int, VpnServer> = LinkedHashMap()
                for (id in region.locations_id) {
                    val server = provider.getServer(id.toInt())
                    if (server != null) {
                        serverMap[id.toInt()] = server
                    }
                }
                // Regions without any known server are left out
                if (serverMap.isNotEmpty()) {
                    val node = RegionNode(region, serverMap)
                    items.add(node)
                }
            }
            // Regions are sorted inside each group, but groups keep the provider's order. A group
            // whose regions were all dropped is still added, with no children.
            Collections.sort(items, RegionComparator())
            val groupNode = GroupNode(group.country, group.flag, items)
            // Each rebuilt group starts collapsed, so a reload also closes groups the user had
            // opened.
            groupNode.isExpanded = false
            nodes.add(groupNode)
        }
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
        loadGroups()
    }

    fun bindAutoSelect() {
        try {
            val context = requireContext()
            // If any step here throws, the click listener below is never set, so the auto row
            // cannot be tapped while autoVpnServer is uninitialized.
            autoVpnServer = ServerHelper.getAutoServer(context)
            binding.autoSelect.name.text = autoVpnServer.name
            binding.autoSelect.signal.setImageLevel(autoVpnServer.signal)
            val flag = autoVpnServer.flag
            val imageView = binding.autoSelect.icon
            ServerHelper.loadFlag(context, flag, imageView)
            binding.autoSelect.root.setOnClickListener {
                val resultIntent = Intent()
                // This path skips selectRegion and finishes the activity with RESULT_OK, carrying
                // the auto server's region under the helper's extra key.
                resultIntent.putExtra(ServerHelper.regionExtraKey(), ServersActivity.regionOf(autoVpnServer))
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
