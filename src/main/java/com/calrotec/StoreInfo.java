/*
 * Names the app store the build targets; STORE is fixed to PLAYSTORE, so isPlayStore is true,
 * isOneStore is false and getMarketName returns "PlayStore".
 */
package com.calrotec;

public class StoreInfo {

	public enum Store{
		PLAYSTORE("PlayStore"),
		ONESTORE("OneStore"),
		GALAXYSTORE("GalaxyStore");
		
		String name;
		Store(String name){
			this.name = name;
		}
		public String getName(){
			return name;
		}
	}

	private static Store STORE = Store.PLAYSTORE;

	public static boolean isOneStore() {  return STORE == Store.ONESTORE; }
	public static boolean isPlayStore(){  return STORE == Store.PLAYSTORE; }

	public static String getMarketName() {
		return STORE.getName();
	}
}
