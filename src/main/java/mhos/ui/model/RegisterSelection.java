/*
 * Serializable record of the department, doctor and schedule picked for a registration; mode
 * starts at 2.
 */
package mhos.ui.model;

import android.text.TextUtils;

import java.io.Serializable;

import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;

public class RegisterSelection implements Serializable {
    public int mode = 2;
    public String deptName ;
    public String deptCode ;
    public String docName ;
    public String docNameText ;
    public String timeText ;
    public String docCode ;
    public String docSex;
    public WsScheme scheme ;
    public WsResNum resNum;

    public String getDocNameText() {
        // With no doctor name the display text is overwritten with a fixed general-number label;
        // otherwise the stored docNameText is returned as is and may be null.
        if(TextUtils.isEmpty(docName)){
            docNameText = "普通号";
        }
        return docNameText;
    }

    public boolean hasDocName() {
        return !TextUtils.isEmpty(docName);
    }
}
