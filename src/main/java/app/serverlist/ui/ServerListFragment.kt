/*
 * Shows the server catalogue as collapsible country groups, with an auto-select row above them.
 * onViewCreated fills the auto-select row, attaches NodeAdapter and then builds the groups from
 * the server cache in AppStateHolder. refreshServers rebuilds the groups from that same cache.
 * Tapping a server hands it to the hosting ServersActivity. Tapping the auto-select row returns
 * the chosen server to the caller as an activity result and closes the activity.
 */
package app.serverlist.ui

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
import app.serverlist.model.GroupNode
import app.serverlist.model.ServerNode
import app.serverlist.model.VpnServerComparator
import app.databinding.ServerListBinding
import app.state.AppStateHolder
import app.base.BaseServerFragment
import app.helper.RegionHelper

class ServerListFragment : BaseServerFragment(){

    companion object {

        @JvmStatic
        fun newInstance(position: Int) : ServerListFragment {
            return ServerListFragment().apply {
                // position is not stored; the arguments are left unchanged
                arguments
            }
        }
    }

    /**
     * If the fragment is not attached to a ServersActivity, the cast fails and the exception is
     * only printed, so the tap has no effect.
     */
    private val nodeAdapter = NodeAdapter { server: Node, position: Int ->
        try {
            (activity as ServersActivity).selectServer(server)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }
    private lateinit var autoVpnServer : Node
    private lateinit var binding : ServerListBinding

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = nodeAdapter
    }

    private fun loadServerList() {
        val serverList = AppStateHolder.getInstance().serverCache.servers

        // A LinkedHashMap keeps groups in the order each country code first appears in the cache.
        // For example, servers from US, DE, US give a US group followed by a DE group.
        val grouped = LinkedHashMap<String, MutableList<Node>>()
        val groupTitles = mutableMapOf<String, String>()

        for (server in serverList) {
            // Only servers with an empty protocol are listed; all others are skipped.
            if (server.protocol.isEmpty()) {
                val country = server.countryCode

                if (grouped.containsKey(country)) {
                    grouped[country]?.add(server)
                } else {
                    grouped[country] = mutableListOf(server)
                    // Each group's title comes from the first server seen for that country, so
                    // later servers' countryName values are ignored.
                    groupTitles[server.countryCode] = server.countryName
                }
            }
        }

        val list = mutableListOf<BaseNode>()

        for ((flag, servers)  in grouped) {
            val subNodes: MutableList<BaseNode> = mutableListOf()
            for (server in servers) {
                subNodes.add(ServerNode(server, null))
            }
            // Within a group, positive delays sort ascending and negative delays sort after them.
            subNodes.sortWith(VpnServerComparator())
            val title = groupTitles[flag] ?: ""

            val groupNode = GroupNode(title, flag, subNodes).apply {
                // Every group starts collapsed until the user expands it.
                isExpanded = false
            }

            list.add(groupNode)

        }

        // setList replaces the whole list, so calling refreshServers again rebuilds the groups
        // instead of appending duplicates.
        nodeAdapter.setList(list)
    }

    private fun setupAutoSelect() {
        try {
            val context = requireActivity()
            // Any exception from here on aborts the rest of this method, leaving the auto-select
            // row without text, icon or click handler.
            autoVpnServer = RegionHelper.autoSelect(context)
            binding.autoSelect.name.text = autoVpnServer.displayName(context)
            binding.autoSelect.signal.imageLevel = autoVpnServer.signalLevel
            RegionHelper.loadFlag(context, autoVpnServer.countryCode, binding.autoSelect.icon)
            binding.autoSelect.root.setOnClickListener {
                val resultData = Intent()
                resultData.putExtra(RegionHelper.extraKey, autoVpnServer)
                activity?.setResult(Activity.RESULT_OK, resultData)
                activity?.finish()
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    fun refreshServers() {
        loadServerList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned here, before onViewCreated, which reads it in setupAutoSelect and
        // setupRecycler.
        binding = ServerListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAutoSelect()
        setupRecycler()
        loadServerList()
    }
    
}
