/*
 * Request body wrapping one DeviceInfo, which Gson serializes under the key device.
 */
package com.norvano.fgysdk.model.protocol.params;

import com.norvano.model.data.DeviceInfo;

public class FygInitParams {
    private DeviceInfo device;

    public FygInitParams(DeviceInfo device) {
        this.device = device;
    }
}
