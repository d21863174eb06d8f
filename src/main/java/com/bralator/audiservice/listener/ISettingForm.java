package com.bralator.audiservice.listener;

import com.bralator.audiservice.model.form.FormElement;

import java.util.List;

public interface ISettingForm {
    //Callback Method for handling Click Event on a score box.

    void onInfoBoxClicked(int position);

    void onComplexDetailClicked(int elementID);

    void onItemClicked(int position);

    //Submission Callback + Form Data
    void onSubmission(boolean hasChanges, List<FormElement> formElementsList);

}
