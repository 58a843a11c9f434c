package evnelia.net.res.continuation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 处方药物信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicationInfoRes implements Serializable {
}
