package com.zalnevex.htjcadsdk;

import java.util.List;

/**
 * The data part of an ad reply: the ads of one place (REC).
 */
public class adModeInfo {
    private List<adModel> REC;

    public List<adModel> getREC() {
        return REC;
    }
}
