/*
 * Builds a roadside-assistance form from seven FormFieldWidget fields, fills them through
 * setupPerson and setupVeicle, and turns their values into an AciRequest. init sets each field's
 * title, type and mandatory flag and collects all of them in list, which isValidated walks in
 * order. Taps on the info button and on the container go to listeners registered with
 * setInfoListener and setClickListener, and are ignored while those are null. buildAciRequest
 * reads the fields whether or not isValidated passes.
 */
package com.bralator.audiservice.ui.widget;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralator.audiservice.R;
import com.bralator.audiservice.listener.ClickListener;
import com.bralator.audiservice.listener.IInfoListener;
import com.bralator.audiservice.model.AciRequest;
import com.bralator.audiservice.type.FormFieldType;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;

public class RoadAssistanceWidget extends BaseWidget {

    public static final String TAG = RoadAssistanceWidget.class.getSimpleName();

    public FormFieldWidget mName;
    public FormFieldWidget mSurname;
    public FormFieldWidget mPhone;
    public FormFieldWidget mBrand;
    public FormFieldWidget mModel;
    public FormFieldWidget mPlate;
    public FormFieldWidget mFrame;
    public ArrayList<FormFieldWidget> list;
    public TextView mInfoButton;
    public LinearLayout mContainer;
    public IInfoListener mInfoListener;
    public TextView mTitle;
    public ClickListener mListener;

    public RoadAssistanceWidget(Context context) {
        super(context);
    }

    public RoadAssistanceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoadAssistanceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_road_assistance;
    }

    @Override
    public void init() {
        // list is rebuilt here, so it holds exactly the fields added below, in this order: name,
        // surname, phone, brand, model, plate, frame.
        list = new ArrayList<>();
        mTitle = (TextView) findViewById(R.id.road_title);
        mTitle.setText(getResources().getString(R.string.road_ass_title));


        mName = (FormFieldWidget) findViewById(R.id.name);
        mName.setTitle(getResources().getString(R.string.form_ass_name));
        mName.setType(FormFieldType.MANDATORY);
        mName.setIsMandatory(true);
        list.add(mName);

        mSurname = (FormFieldWidget) findViewById(R.id.surname);
        mSurname.setTitle(getResources().getString(R.string.form_ass_surname));
        mSurname.setType(FormFieldType.MANDATORY);
        mSurname.setIsMandatory(true);
        list.add(mSurname);

        mPhone = (FormFieldWidget) findViewById(R.id.phone);
        mPhone.setTitle(getResources().getString(R.string.form_ass_tel));
        mPhone.setType(FormFieldType.PHONE);
        list.add(mPhone);

        mBrand = (FormFieldWidget) findViewById(R.id.brand);
        mBrand.setTitle(getResources().getString(R.string.form_ass_brand));
        mBrand.setType(FormFieldType.MANDATORY);
        mBrand.setIsMandatory(true);
        // The brand field starts with a fixed default value, which setupVeicle overwrites.
        mBrand.setValue("VW Veicoli Commerciali");
        list.add(mBrand);

        mModel = (FormFieldWidget) findViewById(R.id.model);
        mModel.setTitle(getResources().getString(R.string.form_ass_model));
        mModel.setType(FormFieldType.MANDATORY);
        mModel.setIsMandatory(true);
        list.add(mModel);

        // The plate is mandatory but gets no FormFieldType, unlike name, surname, brand and model.
        mPlate = (FormFieldWidget) findViewById(R.id.plate);
        mPlate.setTitle(getResources().getString(R.string.form_ass_number_plate));
        mPlate.setIsMandatory(true);
        list.add(mPlate);

        mFrame = (FormFieldWidget) findViewById(R.id.frame);
        mFrame.setTitle(getResources().getString(R.string.form_ass_frame));
        // The frame field is hidden and optional but stays in list, so isValidated still asks it.
        mFrame.setIsMandatory(false);
        mFrame.setVisibility(View.GONE);
        list.add(mFrame);

        mInfoButton = (TextView) findViewById(R.id.info);
        mInfoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d(TAG, "INFO box clicked");
                if (mInfoListener != null) {
                    mInfoListener.onInfoRequested();
                }
            }
        });

        mContainer = (LinearLayout) findViewById(R.id.container);
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }

    public void setInfoListener(IInfoListener listener) {
        mInfoListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * Overwrites all four vehicle fields, including the hidden frame field and the brand default.
     */
    public void setupVeicle(String brand, String model, String plate, String frame) {
        mBrand.setValue(brand);
        mModel.setValue(model);
        mPlate.setValue(plate);
        mFrame.setValue(frame);
    }

    public void setupPerson(String name, String surname, String phone) {
        mName.setValue(name);
        mSurname.setValue(surname);
        mPhone.setValue(phone);
    }

    /**
     * Each call creates a new request. The phone id is the platform's Settings.Secure.ANDROID_ID
     * for this device and user, and an empty or null frame becomes "-", so a blank frame field is
     * sent as "-". The other values go through exactly as getValue returns them.
     */
    public AciRequest buildAciRequest() {
        AciRequest request = new AciRequest();

        String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        request.setPhoneId(deviceId);
        request.setName(mName.getValue());
        request.setSurname(mSurname.getValue());
        request.setPhoneNumber(mPhone.getValue());
        request.setPlate(mPlate.getValue());
        String frame = mFrame.getValue();
        if (frame == null || frame.length() <= 0) {
            frame = "-";
        }
        request.setFrame(frame);
        request.setBrand(mBrand.getValue());
        request.setModel(mModel.getValue());

        return request;
    }

    /**
     * Returns false as soon as any field in list fails its own check, so all seven must pass to
     * get true.
     */
    public boolean isValidated() {
        for (FormFieldWidget widget : list) {
            if (!widget.isValidated())
                return false;
        }
        return true;
    }
}
