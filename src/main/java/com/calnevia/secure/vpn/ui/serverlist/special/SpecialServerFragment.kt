/*
 * Lists the servers that carry a tag, grouped by that tag, and passes a tapped server to the
 * hosting ServersActivity. Once the view exists, the list is wired to the adapter, the empty-state
 * button gets its listener and the servers are loaded. reloadServers repeats the load on demand.
 * When no tagged server exists, the list is hidden and the empty state is shown instead.
 */
package com.calnevia.secure.vpn.ui.serverlist.special

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity
import base.BaseFragment
import app.serverlist.model.VpnServerComparator as ServerComparator
import app.serverlist.model.GroupNode as ServerGroupNode
import app.serverlist.model.ServerNode
import databinding.FragmentSpecialServerBinding

class SpecialServerFragment : BaseFragment() {
    private lateinit var binding: FragmentSpecialServerBinding

    /**
     * The row position is ignored. If the host is not a ServersActivity, the cast throws, and the
     * exception is caught and printed.
     */
    private val adapter = SpecialServerAdapter { server, position ->
        try {
            (activity as ServersActivity).selectServer(server)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(position: Int): SpecialServerFragment {
            return SpecialServerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSpecialServerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
        loadServers()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
            adapter = this@SpecialServerFragment.adapter
        }
    }

    private fun setupListeners() {
        binding.emptyState.doneButton.setOnClickListener {
            try {
                clickDoneButton(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes the empty-state button on to the activity's done view by simulating a click on it. If
     * that view is not found, nothing happens.
     */
    private fun clickDoneButton(view: View) {
        (activity as ServersActivity).findViewById<AppCompatImageView>(R.id.done)?.performClick()
    }

    private fun loadServers() {
        val allServers = DataProvider.getInstance().vpnServerProvider.getServerList()
        // Servers with an empty tag are dropped. groupBy keeps tags in order of first appearance,
        // so tags A, empty, B, A give group A with two servers, then group B with one.
        val groupedServers = allServers
            .filter { it.tag.isNotEmpty() }
            .groupBy { it.tag }
        val specialNodes = mutableListOf<BaseExpandNode>()
        groupedServers.forEach { (tag, servers) ->
            val serverNodes = servers.map { server ->
                ServerNode(server, null)
            }.sortedWith(ServerComparator())
            val groupNode = ServerGroupNode(tag, tag, serverNodes)
            // Groups start collapsed, so only the tag headers show until one is expanded.
            groupNode.isExpanded = false
            specialNodes.add(groupNode)
        }
        if (specialNodes.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyState.root.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyState.root.visibility = View.GONE
            adapter.setList(specialNodes)
        }
    }

    fun reloadServers() {
        loadServers()
    }
}
