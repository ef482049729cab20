package app.contracts;

import mvp.Presenter;

/**
 * The presenter of the thermostat detail screen (its modes and fan modes).
 */
public interface ThermostatContract extends Presenter {
}
