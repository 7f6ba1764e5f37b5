package com.ixvilia.sacredfury;

import org.json.JSONObject;

/**
 * Single callback for success and failure; the error flag tells them apart.
 */
public interface ConnectionHandler {

    /**
     * Called when the server request has been completed
     * @param JSONResponse the response as a json object
     * @param error a flag to identify if the operation returned an error
     */
    void onResponse(JSONObject JSONResponse, boolean error);
}
