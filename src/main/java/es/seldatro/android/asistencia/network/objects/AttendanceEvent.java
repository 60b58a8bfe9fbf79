/*
 * Network object for one attendance record. It adds the member, roles, attendance type, note,
 * origin, IP, mode, location, server time and in-time flag to the fields inherited from
 * EventNetwork. Each field carries matching Gson and Jackson annotations with the same key, so
 * either library reads and writes the same JSON names. EventInfoMapper reads it through the
 * getters to build the app's EventInfo.
 */
package es.seldatro.android.asistencia.network.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Jackson skips JSON keys with no matching field instead of failing, so extra backend properties
 * do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttendanceEvent extends EventNetwork {

    @SerializedName("member")
    @JsonProperty("member")
    private MemberNetwork member;

    /**
     * EventInfoMapper treats only "ORGANISER" as the organiser role; any other value means
     * attendee, and the value must not be null when mapped.
     */
    @SerializedName("memberRole")
    @JsonProperty("memberRole")
    private String memberRole;

    @SerializedName("attendanceRole")
    @JsonProperty("attendanceRole")
    private String attendanceRole;

    /**
     * Codes understood by the mapper are "MANUAL", "BLE" and "QR"; any other value maps to a
     * normal attendance.
     */
    @SerializedName("attendanceType")
    @JsonProperty("attendanceType")
    private String attendanceType;

    @SerializedName("attendanceNote")
    @JsonProperty("attendanceNote")
    private String attendanceNote;

    @SerializedName("origin")
    @JsonProperty("origin")
    private String origin;

    @SerializedName("ip")
    @JsonProperty("ip")
    private String ip;

    @SerializedName("mode")
    @JsonProperty("mode")
    private String mode;

    /**
     * May be absent from the payload; the mapper checks for null before converting it.
     */
    @SerializedName("location")
    @JsonProperty("location")
    private UbicacionNetwork location;

    @SerializedName("serverTime")
    @JsonProperty("serverTime")
    private Date serverTime;

    /**
     * Being a primitive, this reads as false when the key is missing from the JSON.
     */
    @SerializedName("inTime")
    @JsonProperty("inTime")
    private boolean inTime;

    /**
     * No-argument constructor needed by the deserializers, which then fill the fields.
     */
    public AttendanceEvent() {
        super();
    }

    public MemberNetwork getMember() {
        return member;
    }

    public void setMember(MemberNetwork member) {
        this.member = member;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public String getAttendanceRole() {
        return attendanceRole;
    }

    public void setAttendanceRole(String attendanceRole) {
        this.attendanceRole = attendanceRole;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getAttendanceNote() {
        return attendanceNote;
    }

    public void setAttendanceNote(String attendanceNote) {
        this.attendanceNote = attendanceNote;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public UbicacionNetwork getLocation() {
        return location;
    }

    public void setLocation(UbicacionNetwork location) {
        this.location = location;
    }

    /**
     * Returns the stored Date itself; EventInfoMapper clones it before handing it to the model.
     */
    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isInTime() {
        return inTime;
    }

    public void setInTime(boolean inTime) {
        this.inTime = inTime;
    }

}
