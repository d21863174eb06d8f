/*
 * Generic callback interfaces taking zero to two arguments, with or without a result; only IFunc
 * may throw a checked exception.
 */
package com.bralator.audiservice.util.soap;

public class VOAFunctions {
	public interface IFunc2<T1, T2, Res>{
		Res Func(T1 arg1, T2 arg2);
	}

	public interface IFunc1<T, Res>{
		Res Func(T arg);
	}

	public interface IFunc<Res>{
		Res Func() throws Exception;
	}

	public interface IAction1<T>{
		void Action(T arg);
	}

	public interface IAction{
		void Action();
	}	
}
