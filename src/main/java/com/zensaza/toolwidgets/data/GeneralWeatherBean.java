package com.zensaza.toolwidgets.data;

/** The weather data the widgets cache as JSON. */
public class GeneralWeatherBean {
}
