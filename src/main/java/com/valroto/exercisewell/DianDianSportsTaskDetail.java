/*
 * Plain holder for one sport session, with one field per column of the sports table.
 * DianDianSportsDB.getTasksList fills it through the setters.
 */
package com.valroto.exercisewell;

public class DianDianSportsTaskDetail {

    /**
     * Upload flag; objects built by getTasksList always hold 0 here, because that query selects
     * only such rows.
     */
    private int sport_is_upload;
    private int sport_type;
    private int sport_device;
    private String sport_start_time;
    /**
     * The table declares this column as text, but getTasksList reads it back with getDouble; speed
     * is handled the same way.
     */
    private double sport_distance;
    private int sport_time_len;
    private int sport_calories;
    private double sport_speed;
    private int sport_altitude;
    private int sport_ball_times;
    private String sport_lat_lng;

    public void setSportIsUpload(int sport_is_upload){
	this.sport_is_upload = sport_is_upload;
    }
    public int getSportIsUpload(){
	return this.sport_is_upload;
    }
    
    public void setSportType(int sport_type){
	this.sport_type = sport_type;
    }
    public int getSportType(){
	return this.sport_type;
    }
    
    public void setSportDevice(int sport_device){
	this.sport_device = sport_device;
    }
    public int getSportDevice(){
	return this.sport_device;
    }
    
    public void setSportStartTime(String sport_start_time){
	this.sport_start_time = sport_start_time;
    }
    public String getSportStartTime(){
	return this.sport_start_time;
    }
    
    public void setSportDistance(double sport_distance){
	this.sport_distance = sport_distance;
    }
    public double getSportDistance(){
	return this.sport_distance;
    }
    
    public void setSportTimeLen(int sport_time_len){
	this.sport_time_len = sport_time_len;
    }
    public int getSportTimeLen(){
	return this.sport_time_len;
    }
    
    public void setSportCalories(int sport_calories){
	this.sport_calories = sport_calories;
    }
    public int getSportCalories(){
	return this.sport_calories;
    }
    
    public void setSportSpeed(double sport_speed){
	this.sport_speed = sport_speed;
    }
    public double getSportSpeed(){
	return this.sport_speed;
    }
    
    public void setSportAltitude(int sport_altitude){
	this.sport_altitude = sport_altitude;
    }
    public int getSportAltitude(){
	return this.sport_altitude;
    }

    public void setSportBallTimes(int sport_ball_times){
	this.sport_ball_times = sport_ball_times;
    }
    public int getSportBallTimes(){
	return this.sport_ball_times;
    }
    
    public void setSportLatLng(String sport_lat_lng){
	this.sport_lat_lng = sport_lat_lng;
    }
    public String getSportLatLng(){
	return this.sport_lat_lng;
    }
    
    @Override
    public String toString() {
        return Integer.toString(sport_is_upload) + "|" + Integer.toString(sport_type) + "|" + Integer.toString(sport_device) + "|" + sport_start_time + "|" + Double.toString(sport_distance) + "|" + Integer.toString(sport_time_len) + "|" + Integer.toString(sport_calories) + "|" + Double.toString(sport_speed) + "|" + Integer.toString(sport_altitude) + "|" + Integer.toString(sport_ball_times) + "|" + sport_lat_lng;
    }
}
