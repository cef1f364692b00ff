/*
 * Callback interface whose single method receives an untyped object on click.
 */
package com.BeldeRa.SnapEffect.utils;

public interface ICallbackColor {

    void onClick(Object obj);
}
