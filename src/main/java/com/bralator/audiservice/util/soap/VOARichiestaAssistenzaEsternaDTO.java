/*
 * Holds the fields of an external assistance request and exposes them to ksoap2 as fourteen
 * indexed properties. getPropertyCount gives the count, getPropertyInfo gives the name and type at
 * each index, and getProperty gives the value, so the three must agree index by index.
 */
package com.bralator.audiservice.util.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class VOARichiestaAssistenzaEsternaDTO extends AttributeContainer implements KvmSerializable {

    public String nome;

    public String cognome;

    public String numTelefono;

    public String codUnivocoTelefono;

    public String targa;

    public String telaio;

    public String marca;

    public String modello;

    public String codApplicazione;

    public Integer consGPS;

    public String latitudine;

    public String longitudine;

    public Integer tipoRichiestaAssistenza;

    public String note;

    /**
     * The order here must match the values array in getProperty and the integer indexes in
     * getPropertyInfo; reordering one without the others pairs names with the wrong values.
     */
    private static final String[] NAMES = {"nome", "cognome", "numTelefono", "codUnivocoTelefono", "targa", "telaio",
            "marca", "modello", "codApplicazione", "consGPS", "latitudine", "longitudine", "tipoRichiestaAssistenza", "note"};

	@Override
	public Object getProperty(int index) {
		Object[] values = {nome, cognome, numTelefono, codUnivocoTelefono, targa, telaio, marca, modello,
				codApplicazione, consGPS, latitudine, longitudine, tipoRichiestaAssistenza, note};
		Object retObj = values[index];
		// A null field is sent as ksoap2's nil element rather than being left out.
		if (retObj == null)
			retObj = SoapPrimitive.NullNilElement;
		return retObj;
	}

	@Override
	public int getPropertyCount() {
		return NAMES.length;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Indexes 9 and 12 are consGPS and tipoRichiestaAssistenza, the two Integer fields.
		info.type = index == 9 || index == 12 ? PropertyInfo.INTEGER_CLASS : PropertyInfo.STRING_CLASS;
		info.name = NAMES[index];
		info.namespace = "";
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	@Override
	public void setInnerText(String s) {

	}

	@Override
	public String getInnerText() {

		return null;
	}

}
