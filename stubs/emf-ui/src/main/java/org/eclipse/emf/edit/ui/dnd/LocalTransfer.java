/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers.
 */
package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drags objects within this program: the native data only names the transfer, the object itself
 * stays here.
 */
public final class LocalTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "local-transfer-format"; //$NON-NLS-1$
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final LocalTransfer INSTANCE = new LocalTransfer();

	private Object object;

	private LocalTransfer() {
	}

	public static LocalTransfer getInstance() {
		return INSTANCE;
	}

	@Override
	public void javaToNative(Object data, TransferData transferData) {
		object = data;
		super.javaToNative(TYPE_NAME.getBytes(), transferData);
	}

	@Override
	public Object nativeToJava(TransferData transferData) {
		return object;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

}
