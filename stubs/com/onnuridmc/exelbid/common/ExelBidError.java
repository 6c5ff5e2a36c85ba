// Stand-in for ExelBid's ExelBidError: why a request failed.
package com.onnuridmc.exelbid.common;

public enum ExelBidError {
    NETWORK_EXCEPTION
}
