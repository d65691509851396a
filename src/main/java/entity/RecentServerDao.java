package entity;

/**
 * The RecentServer table: the servers connected to, newest last. Implemented by RecentServerDao_Impl.
 */
public interface RecentServerDao {
    /** Records a connection to the server of this name and address now; returns the row id. */
    long insert(String name, String addr);
}
