package com.calnevia.secure.vpn.dataprovider.model;

/** The notice that Remote Config's announcement shows on the home screen: {"toggle": bool, "msg": text}. */
public class Announcement {
    private final boolean toggle;
    private final String msg;

    public Announcement(boolean toggle, String msg) {
        this.toggle = toggle;
        this.msg = msg;
    }

    /**
     * The text is not checked here, so an enabled notice may still carry an empty or null text.
     */
    public boolean isEnabled() {
        return toggle;
    }

    public String getText() {
        return msg;
    }
}
