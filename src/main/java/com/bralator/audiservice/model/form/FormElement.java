package com.bralator.audiservice.model.form;

/**
 * An element of a settings form.
 */
public class FormElement {
}
