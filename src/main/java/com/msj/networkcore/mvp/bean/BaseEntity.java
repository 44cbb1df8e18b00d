package com.msj.networkcore.mvp.bean;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Base of the reply beans; beans travel in Intents, so it is Serializable. Beans that carry
 * values to the next screen override fillBundle/clearBundle.
 */
public class BaseEntity implements Serializable {

    public void fillBundle(Bundle bundle) {
    }

    public void clearBundle(Bundle bundle) {
    }
}
