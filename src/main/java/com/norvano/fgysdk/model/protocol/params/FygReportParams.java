/*
 * Holds one report event's amount, event name, finish time, oaid and track id, set once through
 * the constructor, whose argument order differs from the field order.
 */
package com.norvano.fgysdk.model.protocol.params;

public class FygReportParams {
    private String amount;
    private String event;
    private String finish_time;
    private String oaid;
    private String track_id;
    public FygReportParams(String event,String finish_time,String track_id,String amount,String oaid){
        this.event = event;
        this.finish_time = finish_time;
        this.track_id = track_id;
        this.amount = amount;
        this.oaid = oaid;
    }
}
