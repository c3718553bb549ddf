/*
 * Request body of ten strings, all fixed at construction, with no getters.
 */
package com.norvano.fgysdk.model.protocol.params;

public class FygPayParams {
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String serverid;
    private String istest;
    private String rolename;
    private String rolelevel;
    private String roleid;
    private String ext;

    /**
     * Arguments are positional and all strings, so swapping two, say billno and amount, still
     * compiles. The first nine follow PaymentInfo's field order, and ext comes last.
     */
    public FygPayParams(String amount, String billno, String extrainfo, String subject, String serverid,
                        String istest, String rolename, String rolelevel, String roleid, String ext) {
        this.amount = amount;
        this.billno = billno;
        this.extrainfo = extrainfo;
        this.subject = subject;
        this.serverid = serverid;
        this.istest = istest;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
        this.roleid = roleid;
        this.ext = ext;
    }
}
