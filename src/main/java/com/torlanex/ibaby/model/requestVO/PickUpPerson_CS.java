/*
 * Carries a card id, a session id and a shuttle id as plain string properties; each starts null
 * and the setters store values without any check.
 */
package com.torlanex.ibaby.model.requestVO;

public class PickUpPerson_CS {

	private String cardId;
	
	private String sessionId;
	
	private String shuttleId;
	
	
	
	

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getShuttleId() {
		return shuttleId;
	}

	public void setShuttleId(String shuttleId) {
		this.shuttleId = shuttleId;
	}
	
	
	
}
