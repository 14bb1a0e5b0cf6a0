package com.zenrotra.cjmgamesdk.download;

import java.util.LinkedHashMap;

/**
 * Form fields of one request, in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, String> {

    /**
     * A new, empty map. A key put a second time keeps its first position in the order.
     */
    public static RequestParams create() {
        return new RequestParams();
    }
}
