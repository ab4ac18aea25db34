/*
 * Chat attachment of type CustomMessageTypeImages that carries text and a list of images. packData
 * writes them under "text" and "images"; parseData re-serializes the JSON into
 * ImagesAttachmentModel and reads them through getText and getImages.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ImagesAttachment extends CustomAttachment {
    private final String KEY_ContentText = "text";
    private final String KEY_ImageArr = "images";

    private String inputText;
    /**
     * Raw-typed list that starts empty. The constructor and parseData append to it with addAll
     * rather than replacing it.
     */
    private List uploadImages=new ArrayList<>();

    public ImagesAttachment() {
        super(CustomAttachmentType.CustomMessageTypeImages);
    }

    public ImagesAttachment(String inputText, List images) {
        this();
        this.inputText = inputText;
        uploadImages.addAll(images);
    }

    @Override
    protected void parseData(JSONObject data) {
        ImagesAttachmentModel model = JSON.parseObject(data.toString(), ImagesAttachmentModel.class);
        inputText = model.getText();
        // If the parsed model's getImages returns null, addAll throws NullPointerException.
        uploadImages.addAll(model.getImages());
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ContentText, inputText);
        data.put(KEY_ImageArr, uploadImages);
        return data;
    }

    public String getInputText() {
        return inputText;
    }

    public List<String> getUploadImages() {
        return uploadImages;
    }
}
