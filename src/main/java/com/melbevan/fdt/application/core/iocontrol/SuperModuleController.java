/*
 * Wraps one ModuleController for a single node address. It caches a SuperDidController per signal
 * name, tracks whether the extended diagnostic session is thought to be active, and requests level
 * 3 security access. Each comms failure it catches is logged, and most are turned into an
 * NRCodeOrError through NRCHandler and kept for getNrcOrError. sendSecurityAccess can fall back to
 * retryDiagnosticSessionOnFail, which re-enters the extended session before one more security
 * attempt.
 */
package com.melbevan.fdt.application.core.iocontrol;

import com.melbevan.fdt.application.core.dtc.NRCHandler;
import com.melbevan.fdt.application.core.dtc.NRCodeOrError;
import com.melbevan.fdt.application.core.utils.CommonParamUtils;
import com.melbevan.fdt.comms.DidController;
import com.melbevan.fdt.comms.ModuleController;
import com.melbevan.fdt.comms.exceptions.FdtCommsException;
import com.melbevan.fdt.comms.exceptions.NegativeResponsesException;
import com.melbevan.fdt.comms.types.SecurityLevel;
import com.melbevan.fdt.comms.types.SessionName;
import com.melbevan.fdt.hmi.host.popups.SimplePopup;
import com.melbevan.otx.services.vehicle.model.Signal;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuperModuleController {
   private static final transient Logger LOG = LoggerFactory.getLogger(SuperModuleController.class);
   private int nodeAddr;
   /**
    * Filled only by getDidController; getDidMap and getDidControllerMap both hand out this same
    * live map rather than a copy.
    */
   private HashMap<Integer, SuperDidController> didControllerMap;
   private ModuleController moduleController = null;
   /**
    * Only this class's session methods or setExtendedSession change it; nothing here queries the
    * module, so it can drift from the module's real session.
    */
   private boolean inExtendedSession = false;
   /**
    * When false, enterDiagnosticSession sends no request and reports success.
    */
   private boolean singleRate;
   private static final String DATALOGGER_ALGORITHM = "DATALOGGER_ALGORITHM";
   /**
    * Overwritten by most failing calls and never cleared on success, so it describes the last
    * recorded failure, not the last call.
    */
   private NRCodeOrError nrcOrError;

   public SuperModuleController(int nodeAddr, ModuleController moduleController, boolean singleRate) {
      this.nodeAddr = nodeAddr;
      this.moduleController = moduleController;
      this.didControllerMap = new HashMap<>();
      this.singleRate = singleRate;
   }

   public void setExtendedSession(boolean inExtendedSession) {
      this.inExtendedSession = inExtendedSession;
   }

   public int getNodeAddress() {
      return this.nodeAddr;
   }

   public HashMap<Integer, SuperDidController> getDidMap() {
      return this.didControllerMap;
   }

   public ModuleController getModuleController() {
      return this.moduleController;
   }

   public boolean isSessionExtended() {
      return this.inExtendedSession;
   }

   /**
    * A cached controller is returned as-is. On a miss, a new one is created with the
    * DATALOGGER_ALGORITHM parameter from the signal and then cached. A creation failure returns
    * null and caches nothing, so the next call for that signal tries again.
    */
   public SuperDidController getDidController(Signal signal) {
	   SuperDidController superDidController = null;
	   if(this.didControllerMap.containsKey(signal.getName())) {
		   superDidController = this.didControllerMap.get(signal.getName());
	   } else {
		  DidController didController;
		try {
			didController = this.moduleController.createDidController(signal.getName());
			superDidController = new SuperDidController(didController);
			superDidController.setParameter(CommonParamUtils.getSignalParameter(signal, DATALOGGER_ALGORITHM));
			this.didControllerMap.put(signal.getName(), superDidController);
		} catch (FdtCommsException e) {
			LOG.info(e + ":Failed to create DidController for DID:" + signal.getName());
			this.nrcOrError = NRCHandler.handleFdtCommsExceptions(e);
			superDidController = null;
		}
	   }
      return superDidController;
   }

   public HashMap<Integer, SuperDidController> getDidControllerMap() {
      return this.didControllerMap;
   }

   public boolean sendSecurityAccess() {
      try {
         this.getModuleController().requestSecurityAccess(SecurityLevel.LEVEL_3);
         return true;
      } catch (FdtCommsException e) {
         LOG.info(e.getMessage() + ":Security Request failed for module: " + this.getNodeAddress());
         this.nrcOrError = NRCHandler.handleFdtCommsExceptions(e);
         LOG.info("Error code ->" + this.nrcOrError.getNegResCode());
         LOG.error("sendSecurityAccess failed", e);
         // The request is repeated once, and only when the code is 127 and the session re-entry
         // succeeds; the no-retry variant keeps this from recursing.
         return this.retryDiagnosticSessionOnFail(this.nrcOrError.getNegResCode()) ?this.sendSecurityAccessNoRetry(): false;
      }
   }

   public boolean sendSecurityAccessNoRetry() {
      try {
         this.getModuleController().requestSecurityAccess(SecurityLevel.LEVEL_3);
         return true;
      } catch (FdtCommsException e) {
         LOG.info(e.getMessage() + ":Security Request failed for module: " + this.getNodeAddress());
         this.nrcOrError = NRCHandler.handleFdtCommsExceptions(e);
         LOG.info("Error code ->" + this.nrcOrError.getNegResCode());
         LOG.error("sendSecurityAccessNoRetry failed", e);
         return false;
      }
   }

   /**
    * For 127 this returns the result of re-entering the extended session, for example false when
    * that request fails; any other code returns false without contacting the module.
    */
   public boolean retryDiagnosticSessionOnFail(int negResCode) {
      boolean retryDiag;
      // 127 (0x7F): service not supported in the active session, so re-enter the extended session
      if(negResCode == 127) {
         // Clearing the flag first is needed because enterDiagnosticSession returns true without
         // sending anything while the flag says the session is extended.
         this.setExtendedSession(false);
         retryDiag = this.enterDiagnosticSession();
      } else {
         retryDiag = false;
      }

      return retryDiag;
   }

   public boolean enterDiagnosticSession() {
	  boolean hasSucceeded = false;
	  // The request is sent only if the session is not yet marked extended and singleRate is true;
	  // in every other case success is reported without contacting the module.
	  if (!this.isSessionExtended() && this.singleRate) {
		try {
			this.getModuleController().enterDiagnosticSession(SessionName.EXTENDED, false);
			this.setExtendedSession(true);
			hasSucceeded = true;
		} catch (FdtCommsException e) {
			this.nrcOrError = NRCHandler.handleFdtCommsExceptions(e);
			// Only negative responses bring up the modal popup; other comms failures are just
			// recorded and logged.
			if (e instanceof NegativeResponsesException) {
				new SimplePopup("negative.response", new String[] { "vehicle.module.does.not.allow" }, "fdt.close",
						false).doModal();
			}
			LOG.info(e + "Non-RapidRate Module failed to enter Extended Diagnostic Session...");
		}
	  } else {
		  hasSucceeded = true;
	   }
      return hasSucceeded;
   }

   public boolean exitDiagnosticSession() {
	   boolean hasSucceeded = false;
	   // Leaving is done by requesting the DEFAULT session. On failure the flag stays true and,
	   // unlike entry, nrcOrError is not updated.
	   if(this.isSessionExtended()) {
		   try {
			   this.getModuleController().enterDiagnosticSession(SessionName.DEFAULT, false);
			   this.setExtendedSession(false);
			   hasSucceeded = true;
		   } catch(FdtCommsException e) {
			   LOG.info(e + "Non-RapidRate Module failed to enter DEFAULT Diagnostic Session...");
		   }
	   } else {
		   hasSucceeded = true;
	   }
	   return hasSucceeded;
   }

   public boolean isSingleRate() {
      return this.singleRate;
   }

   public NRCodeOrError getNrcOrError() {
      return this.nrcOrError;
   }

   public void setNrcOrError(NRCodeOrError nrcOrError) {
      this.nrcOrError = nrcOrError;
   }

public static int opaqueA = 96;
public static int opaqueB = 1;
public static int opaqueC = 2;
public static int opaqueD = 0;
}
