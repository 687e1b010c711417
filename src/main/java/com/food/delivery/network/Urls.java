package com.food.delivery.network;

/**
 * Server addresses. Each is a setting, read from a Java system property, so the code names no
 * host: runs and tests set e.g. -Dcanteen.url=http://127.0.0.1:PORT/ (the canteen server in
 * stubs/). The value is a base URL ending with "/"; the canteen server also serves the web pages.
 */
public enum Urls {
    HOST("canteen.url"),
    /**
     * Host of the web pages WebViewActivity shows (privacy policy, register agreement,
     * password-free payment terms).
     */
    H5("canteen.h5.url");

    private final String property;

    Urls(String property) {
        this.property = property;
    }

    public String getUrl() {
        return System.getProperty(property);
    }
}
