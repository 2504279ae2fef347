/*
 * Stand-in for Play services' NodeApi: a connected client sees one node, the paired phone.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class NodeApi {

	public static final Node PHONE = new Node() {
		@Override
		public String getId() {
			return "phone";
		}

		@Override
		public String getDisplayName() {
			return "Phone";
		}
	};

	public static class GetConnectedNodesResult {
		private final List<Node> nodes;

		GetConnectedNodesResult(List<Node> nodes) {
			this.nodes = nodes;
		}

		public List<Node> getNodes() {
			return nodes;
		}
	}

	public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
		List<Node> nodes = new ArrayList<>();
		// Lists just one fixed phone node whenever the client is connected, unlike Play services,
		// which lists the nodes that are actually reachable.
		if (client.isConnected()) {
			nodes.add(PHONE);
		}
		return new PendingResult<>(new GetConnectedNodesResult(nodes));
	}
}
