package com.dalbefen.qsn.data;

import com.dalbefen.qsn.model.SocialNetwork;

import java.util.ArrayList;

/**
 * The built-in networks. Each call returns a new list of new objects, so callers may change them.
 */
public class SocialNetworkRepository {

    /**
     * The presets of the add and settings dialogs: spinner position i is preset i. Their types
     * start at 1, since 0 is a custom URL.
     */
    public static ArrayList<SocialNetwork> getSocialNetworks() {
        ArrayList<SocialNetwork> networks = new ArrayList<>();
        networks.add(new SocialNetwork("Facebook", "Friends and news", "https://m.facebook.com", null, 1, "#3B5998", "#2D4373", "#8B9DC3"));
        networks.add(new SocialNetwork("Twitter", "What's happening", "https://mobile.twitter.com", null, 2, "#1DA1F2", "#0C85D0", "#F5A623"));
        networks.add(new SocialNetwork("Instagram", "Photos and stories", "https://www.instagram.com", null, 3, "#C13584", "#833AB4", "#F77737"));
        networks.add(new SocialNetwork("LinkedIn", "Work and career", "https://www.linkedin.com", null, 4, "#0077B5", "#005582", "#00A0DC"));
        networks.add(new SocialNetwork("Reddit", "Communities", "https://www.reddit.com", null, 5, "#FF4500", "#CC3700", "#5F99CF"));
        return networks;
    }

    /** The tabs of a fresh install: the first three presets. */
    public static ArrayList<SocialNetwork> getDefaultNetworks() {
        return new ArrayList<>(getSocialNetworks().subList(0, 3));
    }
}
