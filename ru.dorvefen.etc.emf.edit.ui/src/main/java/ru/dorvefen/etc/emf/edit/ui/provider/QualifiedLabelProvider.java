/*
 * Labels EMF objects with qualified names while the qualified-names preference is on, and with the
 * plain adapter-factory labels otherwise. The constructor reads both preferences from the
 * instance-scope store and then listens to it. A change to the flag or the separator updates the
 * fields and notifies viewers to refresh. All three text methods go through maybeQualifiedLabel,
 * which falls back to the plain label when no QualifiedNameProvider adapter exists or when it
 * returns null.
 */
package ru.dorvefen.etc.emf.edit.ui.provider;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

import ru.dorvefen.etc.emf.edit.provider.QualifiedNameProvider;
import ru.dorvefen.etc.emf.edit.ui.EmfEditUi;
import ru.dorvefen.etc.emf.edit.ui.preferences.QualifiedNameSeparator;
import ru.dorvefen.etc.emf.edit.ui.preferences.QualifiedNames;

public final class QualifiedLabelProvider extends AdapterFactoryLabelProvider.StyledLabelProvider
		implements IPropertyChangeListener {

	/**
	 * Preference store of this plug-in at instance scope; it is read with the keys that the
	 * preference metadata suppliers define.
	 */
	private final IPreferenceStore store = new ScopedPreferenceStore(InstanceScope.INSTANCE,
			EmfEditUi.qualifier.symbolic());
	private boolean qualified;
	private String separator;

	public QualifiedLabelProvider(AdapterFactory adapterFactory) {
		this(adapterFactory, //
				JFaceResources.getFontRegistry().defaultFont(), //
				null, //
				null);
	}

	/**
	 * Takes the font and colors from the viewer's control, so the viewer must already have its
	 * control created.
	 */
	public QualifiedLabelProvider(AdapterFactory adapterFactory, Viewer viewer) {
		this(adapterFactory, //
				viewer.getControl().getFont(), //
				viewer.getControl().getForeground(), //
				viewer.getControl().getBackground());
	}

	public QualifiedLabelProvider(AdapterFactory adapterFactory, Font font, //
			Color foregroundColor, Color backgroundColor) {
		super(adapterFactory, font, foregroundColor, backgroundColor);
		// Lets adapter notifications from changed model objects update the labels in listening
		// viewers.
		setFireLabelUpdateNotifications(true);
		// The listener stays registered until dispose removes it.
		store.addPropertyChangeListener(this);
		// These are the starting values; later changes arrive through propertyChange.
		qualified = store.getBoolean(new QualifiedNames().get().identifer());
		separator = store.getString(new QualifiedNameSeparator().get().identifer());
	}

	@Override
	public final String getText(Object element) {
		if (qualified) {
			return qualified(element);
		}
		return super.getText(element);
	}

	@Override
	public final String getColumnText(Object element, int columnIndex) {
		if (qualified) {
			return qualified(element);
		}
		return super.getColumnText(element, columnIndex);
	}

	@Override
	public final StyledString getStyledText(Object element) {
		if (qualified) {
			return styledQualified(element);
		}
		return super.getStyledText(element);
	}

	private String qualified(Object element) {
		return maybeQualifiedLabel(element, //
				(provider, object) -> provider.qualifiedName(object, separator), //
				object -> super.getText(object)//
		);
	}

	private StyledString styledQualified(Object element) {
		return maybeQualifiedLabel(element, //
				(provider, object) -> toJFaceStyledString(provider.styledQualifiedName(object, separator)), //
				object -> super.getStyledText(object)//
		);
	}

	private <L> L maybeQualifiedLabel(Object element, //
			BiFunction<QualifiedNameProvider, Object, L> qualifiedFunction,
			Function<Object, L> fallbackFunction) {
		// The adapter is looked up per element, so only objects whose item provider supports
		// QualifiedNameProvider get qualified labels, and the rest keep their plain text.
		QualifiedNameProvider qualifiedNameProvider = (QualifiedNameProvider) adapterFactory.adapt(element,
				QualifiedNameProvider.class);
		if (qualifiedNameProvider == null) {
			return fallbackFunction.apply(element);
		}
		L qualifiedLabel = qualifiedFunction.apply(qualifiedNameProvider, element);
		if (qualifiedLabel != null) {
			return qualifiedLabel;
		}
		// A provider that returns null for this object gets the same plain label as an element
		// with no provider.
		return fallbackFunction.apply(element);
	}

	@Override
	public final void dispose() {
		store.removePropertyChangeListener(this);
		super.dispose();
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		String key = event.getProperty();
		if (key.equals(new QualifiedNames().get().identifer())) {
			// String.valueOf followed by parseBoolean accepts both a Boolean and a String new
			// value; a null value becomes false.
			qualified = Boolean.parseBoolean(String.valueOf(event.getNewValue()));
			fireLabelProviderChanged();
			return;
		}
		// Any other key is ignored, so changes to unrelated preferences cause no refresh.
		if (key.equals(new QualifiedNameSeparator().get().identifer())) {
			separator = String.valueOf(event.getNewValue());
			fireLabelProviderChanged();
		}
	}

}
