// Stand-in for the DingXiang risk SDK's error (com.dx.mobile.risk.DXRiskErrorException). Unchecked:
// some callers catch it, others call getToken where no checked exception may escape.
package com.dx.mobile.risk;

public class DXRiskErrorException extends RuntimeException {
    public DXRiskErrorException(String message) {
        super(message);
    }
}
