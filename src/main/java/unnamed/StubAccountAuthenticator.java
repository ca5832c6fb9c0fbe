/*
 * An account authenticator whose overridden operations all return null. It adds, confirms, edits,
 * updates and issues tokens for nothing, and only fills in the abstract methods that
 * AbstractAccountAuthenticator requires.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public class StubAccountAuthenticator extends AbstractAccountAuthenticator {

    public StubAccountAuthenticator(Context context) {
    	super(context);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
    	// A null Bundle hands no result back to the account framework, and every other override
    	// below does the same.
    	return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // 验证账户
    	return null;
    }

    @Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // 编辑账户
		return null;
	}

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		return null;
	}

    @Override
	public String getAuthTokenLabel(String authTokenType) {
    	// 仅用于显示
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // 检查支持的可选功能
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		// 可选，更新账户的密码
		return null;
	}
}
