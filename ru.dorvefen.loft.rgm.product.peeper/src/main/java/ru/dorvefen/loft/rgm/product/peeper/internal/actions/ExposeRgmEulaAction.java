package ru.dorvefen.loft.rgm.product.peeper.internal.actions;

import org.eclipse.core.commands.IHandler;

import ru.dorvefen.cordon.ltk.ui.actions.ExposeLicenseAgreementHandler;
import ru.dorvefen.loft.rgm.api.RgmLicensingRequirements;

public final class ExposeRgmEulaAction extends ExposeLicenseAgreementHandler implements IHandler {

	public ExposeRgmEulaAction() {
		// Shows the agreement identified by the dorvefenId of the viewProduct from
		// RgmLicensingRequirements.
		super(new RgmLicensingRequirements().viewProduct().dorvefenId());
	}

}
