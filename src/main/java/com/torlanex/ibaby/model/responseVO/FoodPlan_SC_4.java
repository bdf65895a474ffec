/*
 * One dish with a name, a weight and a photo address; the weight stays as the text received.
 */
package com.torlanex.ibaby.model.responseVO;

public class FoodPlan_SC_4 {

    private String foodName;
    private String weight;
    private String photoUrl;

    public String getFoodName() {
        return foodName;
    }

    public String getWeight() {
        return weight;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
