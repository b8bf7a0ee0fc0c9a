/*
 * Routes bonus dialog clicks by the type fixed at construction: close and retry slide the dialog
 * out, type 1 does nothing, and confirm either starts a claim or, once the result is shown, closes
 * the dialog.
 */
package app.bonus.ui;

import android.view.View;

public final class BonusClickListener implements View.OnClickListener
{
	public final int type;
	public final BonusDialogView owner;

	public BonusClickListener(BonusDialogView owner, int type)
	{
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		switch (this.type)
		{
		case 0:// closeListener
			this.owner.slideOut();
			break;

		case 1:// hideListener
			break;

		case 2:// retryListener
			this.owner.slideOut();
			break;

		default:// confirmListener
			if (this.owner.state == 1)
			{
				// The button stays disabled and the spinner visible until a BonusResultReceiver
				// re-enables them.
				this.owner.app.workerFirst.clickBonus();
				this.owner.confirmButton.setEnabled(false);
				this.owner.progressBar.setVisibility(View.VISIBLE);
			}
			else
			{
				this.owner.slideOut();
			}
			break;
		}
	}
}
