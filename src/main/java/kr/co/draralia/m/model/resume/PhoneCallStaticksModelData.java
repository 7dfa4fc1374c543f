package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

/**
 *
 * <p>
 * <b>{@link PhoneCallStaticksModelData}</b>
 * <pre>
 *  일자리 전화걸기 명령어 기록 정보
 * </pre>
 */
public class PhoneCallStaticksModelData {

    /**
     * 결과
     */
    @SerializedName("result")
    public String strresult = "";
}
