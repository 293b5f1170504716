// Replaces part of the app framework (com.hiddenbrains), which no registry serves: a screen's control, by the view it wraps.
package com.hiddenbrains.lib.uicontrols;

public class CITControl {
    private final Object control;
    private String dataSourceId;

    public CITControl(Object control) {
        this.control = control;
    }

    public Object getControlAsObject() {
        return control;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }
}
