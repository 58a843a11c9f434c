/*
 * Event payload that carries a patient record together with that patient's diagnosis texts.
 */
package evnelia.ui.patient;

import java.util.List;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.event.EventMessage;

/**
 * 患者及诊断信息
 */
public class PatientIllInfo extends EventMessage {
    public IllPatRes patient;
    public List<String> diagnoses;
}
