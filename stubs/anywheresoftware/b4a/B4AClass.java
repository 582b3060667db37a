// Stand-in for the B4A runtime's B4AClass: the base of every class module.
package anywheresoftware.b4a;

public interface B4AClass {
	boolean IsInitialized();

	BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public boolean IsInitialized() {
			return ba != null;
		}

		public BA getBA() {
			return ba;
		}

		/** The BA of the activity that is showing, for dialogs and views the class creates. */
		public BA getActivityBA() {
			return ba.processBA == null ? ba : ba.processBA.getActivityBA();
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, true);
		}
	}
}
