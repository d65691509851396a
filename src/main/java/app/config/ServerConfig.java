/*
 * Mutable holder for one server's connection settings: a server address, credentials, token, key,
 * note, region and timeout, filled through setters and read back through getters or the public
 * fields.
 */
package app.config;

import android.text.TextUtils;

public class ServerConfig {

    public String user, pass, token, note, key;

    public String server;

    public String region;

    public int timeout;

    public ServerConfig() {
    }

    public String getServer() {
        return server;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getUser() {
        return user;
    }

    public void setToken(String accessToken) {
        this.token = accessToken;
    }

    public String getToken() {
        return token;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * Only server, user and token are checked; pass, key, note, region and timeout may be unset.
     * For example, server "a", user "b" and token "" gives false.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(this.server) && !TextUtils.isEmpty(this.user) && !TextUtils.isEmpty(this.token);
    }
}
