package com.mibeno.engine.util;

/**
 * Interface for MoPub.
 * Any platforms using MoPub need to extend this.
 *
 */
public interface MoPub {

    /**
     * Create/refresh ad requests.
     */
    public void adRequestReset();

    /**
     * Show/hide ads
     *
     * @param show true/false show/hide ads respectively
     */
    public void showAds(boolean show);

    /**
     * Updates ad height for child classes
     *
     */
    public int updateAdHeight();
}
