/*
 * Carries one road-assistance request as mutable fields, set one at a time and then turned into
 * the SOAP transfer object by toDto. Callers fill in what they know and call toDto last. Unless
 * set, the GPS consent stays at GPS_FAIL and the request type at FAILURE. Setter calls made after
 * toDto do not change a DTO already built, because toDto assigns into a new object.
 */
package com.bralator.audiservice.model;

import com.bralator.audiservice.util.soap.VOARichiestaAssistenzaEsternaDTO;

/**
 * A road-assistance request for the ACI Global service (sent as RichiestaAssistenzaEsternaDTO).
 */
public class AciRequest {

    /**
     * GPS_OK and GPS_FAIL are the GPS consent values, and FAILURE and ACCIDENT are the request
     * types. GPS_OK and FAILURE share the value 1, so an int alone does not tell which pair it
     * came from.
     */
    public static final int GPS_OK = 1;
    public static final int GPS_FAIL = 0;
    public static final int FAILURE = 1;
    public static final int ACCIDENT = 2;
    /**
     * Sent as codApplicazione on every DTO; it has a getter but no setter.
     */
    private static final String APP_CODE = "AUDI_SERVICE";

    private String name;
    private String surname;
    private String phoneNumber;
    private String phoneId;
    private String plate;
    private String frame;
    private String brand;
    private String model;
    private int GPSapproval = GPS_FAIL;
    /**
     * Coordinates are kept as text and reach the DTO exactly as set, with no number formatting
     * here.
     */
    private String lat;
    private String lng;
    private int requestType = FAILURE;
    private String note;

    /**
     * Builds a new DTO on each call and assigns each field to its fixed counterpart; null fields
     * stay null in the DTO.
     */
    public VOARichiestaAssistenzaEsternaDTO toDto() {
        VOARichiestaAssistenzaEsternaDTO dto = new VOARichiestaAssistenzaEsternaDTO();
        dto.nome = name;
        dto.cognome = surname;
        dto.numTelefono = phoneNumber;
        dto.codUnivocoTelefono = phoneId;
        dto.targa = plate;
        dto.telaio = frame;
        dto.marca = brand;
        dto.modello = model;
        dto.codApplicazione = APP_CODE;
        dto.consGPS = GPSapproval;
        dto.latitudine = lat;
        dto.longitudine = lng;
        dto.tipoRichiestaAssistenza = requestType;
        dto.note = note;
        return dto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAppCode() {
        return APP_CODE;
    }

    public int getGPSapproval() {
        return GPSapproval;
    }

    public void setGPSapproval(int GPSapproval) {
        this.GPSapproval = GPSapproval;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Accepts any int; only FAILURE and ACCIDENT are defined here, and the value goes to
     * tipoRichiestaAssistenza unchanged.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
