package com.solnorix.plugincommons.business;

import com.solnorix.plugincommons.api.ServiceApi;

/**
 * Business types: each is the service config that its tasks are sent to.
 */
public final class BusinessTypes {

    private BusinessTypes() {
    }

    public static class BusinessType extends ServiceApi.ServiceConfig {

        public BusinessType(String typeKey) {
            super(typeKey);
        }
    }
}
