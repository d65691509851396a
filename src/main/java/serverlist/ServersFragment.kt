/*
 * Shows the servers grouped by each server's group name in a collapsible RecyclerView. When the
 * view is created, it sets up the list and wires the empty-state retry button to go back through
 * the host activity. It then builds nodes from the repository's current servers. Servers with an
 * empty group are dropped, groups keep first-seen order, each group's servers are sorted by
 * VpnServerComparator, and every group starts collapsed. refresh rebuilds the list from the
 * repository.
 */
package serverlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseServerFragment
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity
import databinding.FragmentServersBinding
import entity.VpnServer
import app.serverlist.model.GroupNode
import app.serverlist.model.ServerNode
import app.serverlist.model.VpnServerComparator
import state.AppStateHolder

class ServersFragment : BaseServerFragment() {

    companion object {
        fun newInstance(index: Int): ServersFragment {
            val fragment = ServersFragment()
            fragment.arguments
            return fragment
        }
    }

    lateinit var binding: FragmentServersBinding
    /**
     * Server clicks are forwarded to the host activity; the cast assumes the host is
     * ServersActivity, and a failed cast is only printed.
     */
    val adapter = ServerGroupAdapter(
        {
                 server, pos ->
            try {
                (activity as ServersActivity).selectServer(server)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    )



    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentServersBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupClickListeners()
        loadServers()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    fun setupClickListeners() {
        binding.emptyState.retry.setOnClickListener{
            try {
                (activity as ServersActivity).goBack()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadServers() {
        val servers = AppStateHolder.instance.serverRepository.servers
        // LinkedHashMap keeps groups in the order their first server appears; servers in groups A,
        // B, A yield A with two servers, then B with one.
        val groups: MutableMap<String, ArrayList<VpnServer>> = LinkedHashMap()

        for (server in servers) {
            val group = server.group
            if (group.isNotEmpty()) {
                if (groups.containsKey(group)) {
                    groups[group]?.add(server)
                } else {
                    val value: ArrayList<VpnServer> = ArrayList()
                    value.add(server)
                    groups[group] = value
                }
            }
        }
        val list = ArrayList<BaseNode>()
        for ((key, value) in groups) {
            val options: MutableList<BaseNode> = ArrayList()
            for (opt in value) {
                options.add(ServerNode(opt, null))
            }
            // Sorting is applied to the wrapped nodes after grouping, so order within a group
            // depends only on the comparator, not on repository order.
            options.sortWith(VpnServerComparator())
            val node: BaseExpandNode = GroupNode(key, key, options)
            node.isExpanded = false
            list.add(node)
        }
        // When no server has a non-empty group, the empty state is shown and setList is skipped,
        // so the adapter keeps whatever list it held before.
        if (list.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyState.root.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyState.root.visibility = View.GONE
            adapter.setList(list)
        }
    }

    fun refresh() {
        loadServers()
    }

}
