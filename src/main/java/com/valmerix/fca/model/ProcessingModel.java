/*
 * Carries a processing-fee reply. The fee arrives as text beside status and message, and stays
 * null if the reply omits it.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of processing_api (Gson).
 */
public class ProcessingModel implements Serializable {

    private String status;
    private String message;
    private String processingFee;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getProcessingFee() {
        return processingFee;
    }
}
