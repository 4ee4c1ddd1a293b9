// Stand-in for China Telecom's billing SDK, which no registry serves: how a payment is answered.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> extendInfo);

	void payFailed(Map<String, String> extendInfo, int error);

	void payCancel(Map<String, String> extendInfo);
}
