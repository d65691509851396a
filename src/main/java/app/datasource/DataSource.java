/*
 * Read-only queries over connection state, account data, server and group lists, and nodes, using
 * raw List types.
 */
package app.datasource;

import java.util.List;

import app.comparator.Node;
import app.comparator.NodeInfo;

public interface DataSource {
    List filterNodes(List nodes);
    boolean isConnected();
    String getVersion();
    String getAccountName();
    long getLatency();
    List getServers();
    List getGroups();
    long getTimestamp();
    NodeInfo.Location2 getCurrentServer();
    NodeInfo.Location2 findServer(String name);
    NodeInfo.Location2 findServerByName(String name);
    String getSessionId();
    Node findNode(String name);
    Node getNode(int index);
}
